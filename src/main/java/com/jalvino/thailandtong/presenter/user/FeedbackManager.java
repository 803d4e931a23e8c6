/*
 * Sends one survey request per getSurvey call through the shared LiteHttpUtils instance and
 * reports to IGetSurvey. Unlike the other managers, it also reports being offline: onError is
 * called right away on the calling thread. A network failure arrives later as onSuccess with null.
 * A caller therefore handles three cases: a parsed answer, null, or onError.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.jalvino.thailandtong.model.bean.request.SurveyRequest;
import com.jalvino.thailandtong.model.bean.response.SurveyResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;

/**
 * Asks the server for the user's feedback state (the survey); its errorCode tells the caller which
 * screen to open.
 */
public class FeedbackManager {

    private Activity activity;
    private IGetSurvey iGetSurvey;

    public FeedbackManager(Activity activity) {
        this.activity = activity;
    }

    public void getSurvey(int type) {
        // When offline, the failure is reported at once through onError and no request is built.
        if (!NetUtils.isConnected()) {
            if (iGetSurvey != null) {
                iGetSurvey.onError();
            }
            return;
        }
        // type is passed into SurveyRequest unchanged.
        JsonAbsRequest<SurveyResponse> surveyRequest = new JsonAbsRequest<SurveyResponse>(APIURL.URL_SURVEY(), new SurveyRequest(type)) {
        };
        surveyRequest.setHttpListener(new HttpListener<SurveyResponse>() {
            @Override
            public void onSuccess(SurveyResponse surveyResponse, Response<SurveyResponse> response) {
                super.onSuccess(surveyResponse, response);
                // The listener is read only when the answer arrives, so it may be set after
                // getSurvey as long as that happens before then.
                if (iGetSurvey != null) {
                    iGetSurvey.onSuccess(surveyResponse);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<SurveyResponse> response) {
                super.onFailure(e, response);
                XLog.e("FeedbackManager", response.toString());
                // No answer: handed on as null, for which the caller asks to try again later.
                if (iGetSurvey != null) {
                    iGetSurvey.onSuccess(null);
                }
            }
        });
        LiteHttpUtils.getInstance().executeAsync(surveyRequest);
    }

    public void setiGetSurvey(IGetSurvey iGetSurvey) {
        this.iGetSurvey = iGetSurvey;
    }

    /**
     * onError covers only the no-connection case; request failures come through onSuccess with a
     * null response.
     */
    public interface IGetSurvey {
        void onSuccess(SurveyResponse response);

        void onError();
    }
}
