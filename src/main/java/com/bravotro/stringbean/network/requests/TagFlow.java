/*
 * Represents one step of a tag flow as sent in JSON: its seq_id, the next_seq_id values it leads
 * to, its answer list and an optional sub_sb_library_id. PublishNewIncident.Builder.withTags
 * creates steps through the constructors and chains them by sequence id; the Builder here offers
 * the same four values by name. The sub library id has no getter or setter, so only the
 * four-argument constructor or the Builder can set it.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagFlow
{
    @SerializedName("next_seq_id")
    @Expose
    private List<String> nextSeqId = null;

    @SerializedName("seq_id")
    @Expose
    private String seqId;

    @SerializedName("answer")
    @Expose
    private List<String> answer = null;

    @SerializedName("sub_sb_library_id")
    @Expose
    private String subSbId = null;

    public TagFlow() { }

    /**
     * Keeps the given lists themselves, not copies, so later changes to them show in this step.
     */
    public TagFlow(String seqId, List<String> nextSeqId, List<String> answer)
    {
        this.seqId = seqId;
        this.nextSeqId = nextSeqId;
        this.answer = answer;
    }

    public TagFlow(String seqId, List<String> nextSeqId, List<String> answer, String subSbId)
    {
        // Delegates the three shared fields, then adds the sub library id.
        this(seqId, nextSeqId, answer);
        this.subSbId = subSbId;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public List<String> getNextSeqId() {
        return nextSeqId;
    }

    /**
     * withTags calls this to point the last step at "-1".
     */
    public void setNextSeqId(List<String> nextSeqId) {
        this.nextSeqId = nextSeqId;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }



    // Private Constructor That Only Builder Can Use!
    private TagFlow(Builder builder)
    {
        // Copies the Builder's current values, so the Builder can be reused for another step.
        this.setSeqId(builder.seqId);
        this.setNextSeqId(builder.nextSeqId);
        this.setAnswer(builder.answer);
        this.subSbId = builder.subSbId;
    }


    public static final class Builder
    {
        private String seqId;
        private List<String> nextSeqId;
        private List<String> answer;
        private String subSbId;

        public Builder()
        {
        }

        public Builder seqId(String val)
        {
            seqId = val;
            return this;
        }

        public Builder nextSeqId(List<String> val)
        {
            nextSeqId = val;
            return this;
        }
        public Builder answer(List<String> val)
        {
            answer = val;
            return this;
        }
        public Builder subSbId(String val)
        {
            subSbId = val;
            return this;
        }


        public TagFlow build()
        {
            return new TagFlow(this);
        }
    }
}
