/*
 * Models a two-level option. A top entry has title, type and val, plus a child list whose entries
 * carry the same three fields. A ChildBean has no children of its own, so the nesting stops at two
 * levels. getChild returns whatever was bound, including null.
 */
package com.dorvarex.client.Wk20.Home;

import java.util.List;

public class filter {
    private String val;
    private String type;
    private List<ChildBean> child;
    private String title;

    public String getVal() {
        return val;
    }

    public String getType() {
        return type;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public String getTitle() {
        return title;
    }

    public static class ChildBean {
        private String type;
        private String val;
        private String title;

        public String getType() {
            return type;
        }

        public String getVal() {
            return val;
        }

        public String getTitle() {
            return title;
        }
    }
}
