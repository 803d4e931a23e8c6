/*
 * Response model for a title, reward tips and reward amount, all held as strings in a Suggest
 * inside a Result. Callers reach them through getResult().getSuggest(). The public result field
 * has no setter here, so getResult returns null until something assigns it, and suggest is
 * likewise null until setSuggest runs.
 */
package com.bratetra.aimodule;

import com.bratetra.basecomponet.umeng.BaseResponseBean;

public class AiBasisResponse extends BaseResponseBean {
    public Result getResult() {
        return result;
    }

    public Result result;

    public static class Result {
        public Suggest getSuggest() {
            return suggest;
        }

        public Suggest suggest;

        public void setSuggest(Suggest suggest) {
            this.suggest = suggest;
        }
    }

    public static class Suggest {
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReward_tips() {
            return reward_tips;
        }

        public void setReward_tips(String reward_tips) {
            this.reward_tips = reward_tips;
        }

        public String getReward_amount() {
            return reward_amount;
        }

        public void setReward_amount(String reward_amount) {
            this.reward_amount = reward_amount;
        }

        private String title;
        private String reward_tips;
        private String reward_amount;
    }
}
