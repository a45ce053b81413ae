/*
 * Holds a vote topic together with the results of its first two options and separate vote
 * counters.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import com.zalnera.android.data.topic.TopicData;

import java.util.List;

public class LiveVoteData extends CompetitionData {
    private TopicData topic;

    private int optionOneResult;
    private int optionTwoResult;

    public TopicData getTopic() {
        return topic;
    }

    /**
     * Copies the results of option 0 and option 1 only when the topic has at least two options;
     * otherwise, including a null topic, the earlier results stay unchanged.
     */
    public void setTopic(TopicData t) {
        topic = t;
        if (topic != null) {
            List<TopicData.Option> options = topic.options;
            if (options != null && options.size() > 1) {
                setOptionOneResult(options.get(0).result);
                setOptionTwoResult(options.get(1).result);
            }
        }
    }

    public void setOptionOneResult(int r) {
        optionOneResult = r;
    }

    public int getOptionOneResult() {
        return optionOneResult;
    }

    public void setOptionTwoResult(int r) {
        optionTwoResult = r;
    }

    public int getOptionTwoResult() {
        return optionTwoResult;
    }

    /**
     * These counters are not touched by setTopic.
     */
    public int firstOptionVotes;
    public int secondOptionVotes;
    public int thirdOptionVotes;
    public int totalVotes;

}
