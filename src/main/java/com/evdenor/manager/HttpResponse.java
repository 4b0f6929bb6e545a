/*
 * Plain holder for a response message: an id, an integer type, a title and a body, set and read
 * through accessors without validation. The type stays 0 until it is set.
 */
package com.evdenor.manager;

class HttpResponse {
    private String id;
    private int type;
    private String title;
    private String body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
