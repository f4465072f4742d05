/*
 * Builds the JSON body for publishing an incident, sent with add_type sb_library_tagflows and
 * sb_library_type incident. Callers fill a Builder with library, site, location, date, recipient,
 * hazard and client values. withTags turns a list of stored bean ids into an ordered tag flow,
 * looking each bean up through IncidentBeanTableHandler. build hands the Builder to the private
 * constructor, which copies every value and fixes the two type strings; the public no-argument
 * constructor sets neither, and addType has no setter.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bravotro.stringbean.db.IncidentBeanTableHandler;
import com.bravotro.stringbean.db.models.IncidentBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishNewIncident
{
    /**
     * Written into sbLibraryType by the Builder constructor.
     */
    private final static String TYPE_INCIDENT = "incident";
    /**
     * Written into addType by the Builder constructor; no other code here sets addType.
     */
    private final static String ADD_TYPE = "sb_library_tagflows";

    @SerializedName("add_type")
    @Expose
    private String addType;

    @SerializedName("sb_library_id")
    @Expose
    private String sbLibraryId;

    @SerializedName("sb_library_title")
    @Expose
    private String sbLibraryTitle;

    @SerializedName("sb_library_desc")
    @Expose
    private String sbLibraryDesc;

    @SerializedName("client_site_id")
    @Expose
    private String clientSiteId;

    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("accuracy")
    @Expose
    private String accuracy;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("published_date")
    @Expose
    private String publishedDate;

    @SerializedName("to_user_id")
    @Expose
    private String toUserId;

    @SerializedName("created_date")
    @Expose
    private String createdDate;

    /**
     * Ordered steps linked by their seq and next seq ids, normally filled by Builder.withTags.
     */
    @SerializedName("tag_flow")
    @Expose
    private List<TagFlow> tagFlow = null;

    @SerializedName("sb_library_type")
    @Expose
    private String sbLibraryType;

    @SerializedName("hazard_rating")
    @Expose
    private String hazardRating;

    @SerializedName("client_id")
    @Expose
    private String clientId;

    /**
     * Leaves every field null, addType and sbLibraryType included, until setters run.
     */
    public PublishNewIncident() { }

    public String getSbLibraryId()
    {
        return sbLibraryId;
    }

    public void setSbLibraryId(String val)
    {
        sbLibraryId = val;
    }

    public String getSbLibraryTitle()
    {
        return sbLibraryTitle;
    }

    public void setSbLibraryTitle(String val)
    {
        sbLibraryTitle = val;
    }

    public String getSbLibraryDesc()
    {
        return sbLibraryDesc;
    }

    public void setSbLibraryDesc(String val)
    {
        sbLibraryDesc = val;
    }

    public String getSbLibraryType()
    {
        return sbLibraryType;
    }

    public void setSbLibraryType(String val)
    {
        sbLibraryType = val;
    }

    public String getClientSiteId()
    {
        return clientSiteId;
    }

    public void setClientSiteId(String val)
    {
        clientSiteId = val;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public void setLatitude(String val)
    {
        latitude = val;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public void setLongitude(String val)
    {
        longitude = val;
    }

    public String getAccuracy()
    {
        return accuracy;
    }

    public void setAccuracy(String val)
    {
        accuracy = val;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String val)
    {
        address = val;
    }

    public String getPublishedDate()
    {
        return publishedDate;
    }

    public void setPublishedDate(String val)
    {
        publishedDate = val;
    }

    public String getToUserId()
    {
        return toUserId;
    }

    public void setToUserId(String val)
    {
        toUserId = val;
    }

    public String getCreatedDate()
    {
        return createdDate;
    }

    public void setCreatedDate(String val)
    {
        createdDate = val;
    }

    public List<TagFlow> getTagFlow()
    {
        return tagFlow;
    }

    public void setTagFlow(List<TagFlow> val)
    {
        tagFlow = val;
    }

    public String getHazardRating() {
        return hazardRating;
    }

    public void setHazardRating(String hazardRating) {
        this.hazardRating = hazardRating;
    }

    public void setClientId(String val)
    {
        clientId = val;
    }

    public String getClientId()
    {
        return clientId;
    }



    // Private Constructor That Only Builder Can Use!
    private PublishNewIncident(Builder builder)
    {
        // Both type strings come from constants, so every built object posts as an incident tag
        // flow.
        this.addType = ADD_TYPE;
        this.setSbLibraryId(builder.sbLibraryId);
        this.setSbLibraryTitle(builder.sbLibraryTitle);
        this.setSbLibraryDesc(builder.sbLibraryDesc);
        // Set from the constant, so every object from build has type incident.
        this.sbLibraryType = TYPE_INCIDENT;
        this.setClientSiteId(builder.clientSiteId);
        this.setLatitude(builder.latitude);
        this.setLongitude(builder.longitude);
        this.setAccuracy(builder.accuracy);
        this.setAddress(builder.address);
        this.setPublishedDate(builder.publishedDate);
        this.setToUserId(builder.toUserId);
        this.setCreatedDate(builder.createdDate);
        this.setHazardRating(builder.hazardRating);
        // Stores the Builder's list itself; a later withTags makes a fresh list and leaves this
        // one as it was, but another build from the same Builder shares it.
        this.setTagFlow(builder.tagFlow);
        this.setClientId(builder.clientId);
    }


    /**
     * All fields start null and the with methods can run in any order, but withTags reads the bean
     * table at the moment it is called.
     */
    public static final class Builder
    {
        public String sbLibraryId;

        private String sbLibraryTitle;
        private String sbLibraryDesc;
        private String clientSiteId;
        private String latitude;
        private String longitude;
        private String accuracy;
        private String address;
        private String publishedDate;
        private String toUserId;
        private String createdDate;

        private List<TagFlow> tagFlow;
        private String sbLibraryType;
        private String hazardRating;
        private String clientId;


        public Builder()
        {

        }

        public Builder withSbLibraryId(String val)
        {
            sbLibraryId = val;
            return this;
        }
        public Builder withSbLibraryTitle(String val)
        {
            sbLibraryTitle = val;
            return this;
        }
        public Builder withSbLibraryDesc(String val)
        {
            sbLibraryDesc = val;
            return this;
        }
        public Builder withSbLibraryType(String val)
        {
            sbLibraryType = val;
            return this;
        }
        public Builder withClientSiteId(String val)
        {
            clientSiteId = val;
            return this;
        }
        public Builder withLatitude(String val)
        {
            latitude = val;
            return this;
        }
        public Builder withLongitude(String val)
        {
            longitude = val;
            return this;
        }
        public Builder withAccuracy(String val)
        {
            accuracy = val;
            return this;
        }
        public Builder withAddress(String val)
        {
            address = val;
            return this;
        }
        public Builder withPublishedDate(String val)
        {
            publishedDate = val;
            return this;
        }
        public Builder withToUserId(String val)
        {
            toUserId = val;
            return this;
        }
        public Builder withCreatedDate(String val)
        {
            createdDate = val;
            return this;
        }
        public Builder withHazardRating(String val)
        {
            hazardRating = val;
            return this;
        }
        public Builder withClientId(String val)
        {
            clientId = val;
            return this;
        }
        /**
         * Builds a root step "0" plus one step per bean in list order, each pointing at the next
         * seq id. For ids [a, b] it makes "0"→["1"], "1"→["2"], "2"→["3"], then rewrites the step
         * at index beanIds.size() to ["-1"], giving 0→1→2→-1. An empty list leaves only step "0",
         * which then points at "-1". A null list throws on size().
         */
        public Builder withTags(List<Long> beanIds)
        {
            // Capacity covers the root step plus one step per bean.
            tagFlow = new ArrayList<>(beanIds.size() + 1);

            // Every answer list below wraps this same array, so all steps share one single-element
            // backing store.
            String[] emptyAnswer = {""};

            // Root step, always first; its next id "1" is replaced by "-1" when there are no
            // beans.
            tagFlow.add(new TagFlow("0", Arrays.asList("1"), Arrays.asList(emptyAnswer)));

            // i starts at 1 so it doubles as the seq id, while beanIds.get(i - 1) reads the
            // matching bean and i + 1 names the following step.
            for (int i = 1; i <= beanIds.size(); ++i)
            {
                // Looked up at call time, so the bean must already be stored under this id.
                IncidentBean bean = IncidentBeanTableHandler.get().get(beanIds.get(i - 1));

                // Incident and assignment string beans also carry an inner library id, which is
                // sent as sub_sb_library_id.
                if (bean.getBeanType() == IncidentBean.BEAN_TYPE_SB_INCIDENT || bean.getBeanType() == IncidentBean.BEAN_TYPE_SB_ASSIGNMENT)
                {
                    // Same links as the other branch, plus the bean's inner id as the fourth
                    // TagFlow argument.
                    tagFlow.add(new TagFlow(String.valueOf(i), Arrays.asList(String.valueOf(i + 1)), Arrays.asList(emptyAnswer), bean.getInnerStringBeanID()));
                }
                else
                {
                    tagFlow.add(new TagFlow(String.valueOf(i), Arrays.asList(String.valueOf(i + 1)), Arrays.asList(emptyAnswer)));
                }
            }

            // The last step of the flow points to the end marker
            tagFlow.get(beanIds.size()).setNextSeqId(Arrays.asList("-1"));

            return this;
        }


        /**
         * Copies the Builder's current values; the same Builder can build again.
         */
        public PublishNewIncident build()
        {
            return new PublishNewIncident(this);
        }
    }
}
