/*
 * Wraps the "cursors" object of a paged JSON response so Gson can map it into the field below.
 */
package com.dralezo.digisalon.data.model.scheduled;

import com.google.gson.annotations.SerializedName;

public class Paging {

    @SerializedName("cursors")
    private Cursors mCursors;

    public Cursors getCursors() {
        return mCursors;
    }

    public void setCursors(Cursors cursors) {
        this.mCursors = cursors;
    }

}
