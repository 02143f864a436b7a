/*
 * Plain mutable holder for a document row: an int image value, the document text and a time
 * string, each settable after construction.
 */
package com.solrenia.seach.model;

public class DocumentBean {
    private int image;
    private String document;
    private String time;

    public DocumentBean(int image, String document, String time) {
        this.image = image;
        this.document = document;
        this.time = time;
    }

    public String getDocument() {
        return document;
    }

    public int getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Prints all three fields, quoting the two strings but not the int.
     */
    @Override
    public String toString() {
        return "DocumentBean{" +
                "image=" + image +
                ", document='" + document + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
