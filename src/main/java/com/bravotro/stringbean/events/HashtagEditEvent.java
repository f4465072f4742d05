/*
 * Event carrying a hashtag edit: id and name lists as strings, plus bean id, index and upload
 * flag.
 */
package com.bravotro.stringbean.events;

public class HashtagEditEvent {

    public String hashtagIdList;
    public String hashtagList;
    public long beanId;
    public int index;
    public boolean isUploaded;

    public HashtagEditEvent(String hashtagIdList, String hashtagList, long beanId, int index, boolean isUploaded) {
        this.hashtagIdList = hashtagIdList;
        this.hashtagList = hashtagList;
        this.beanId = beanId;
        this.index = index;
        this.isUploaded = isUploaded;
    }
}
