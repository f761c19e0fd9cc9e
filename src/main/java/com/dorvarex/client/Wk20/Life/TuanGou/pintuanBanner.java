/*
 * Holds a single picture string, exposed read-only through getPic.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

public class pintuanBanner {
    private String pic;

    public String getPic() {
        return pic;
    }
}
