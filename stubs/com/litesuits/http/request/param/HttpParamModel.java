// Stand-in for the lite-http library: marker for a request's parameter bean (its fields are sent as the form).
package com.litesuits.http.request.param;

import java.io.Serializable;

public interface HttpParamModel extends Serializable {
}
