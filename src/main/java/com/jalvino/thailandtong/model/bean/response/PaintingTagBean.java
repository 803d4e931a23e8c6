/*
 * One painting tag, holding only a name. It is Serializable, so it can be put in an Intent or
 * Bundle.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class PaintingTagBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
