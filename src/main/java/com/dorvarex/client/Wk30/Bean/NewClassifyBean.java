/*
 * Describes category-page filter options as five lists, each entry pairing a label with a value
 * and several nesting child lists of the same shape. Category and default entries have setters,
 * and category and tag children carry an int select flag that a caller can change after parsing to
 * mark chosen options in place. Nested classes reuse names such as ChildsDTO in different parents,
 * so the enclosing class matters when referring to them.
 */
package com.dorvarex.client.Wk30.Bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Filter options of the category page: area, category, sort, tags and business type.
 */
public class NewClassifyBean {
    private List<CategoryDTO> category;
    /**
     * default is a Java keyword, so the field is named defaultX and SerializedName maps it back to
     * the JSON key default.
     */
    @SerializedName("default")
    private List<DefaultDTO> defaultX;
    private List<TagsDTO> tags;
    private List<BizDTO> biz;
    private List<SortDTO> sort;

    public List<CategoryDTO> getCategory() {
        return category;
    }

    public List<DefaultDTO> getDefaultX() {
        return defaultX;
    }

    public List<TagsDTO> getTags() {
        return tags;
    }

    public List<BizDTO> getBiz() {
        return biz;
    }

    public List<SortDTO> getSort() {
        return sort;
    }

    public static class CategoryDTO {
        /**
         * setChilds stores the given list reference, so the caller's list and this category then
         * share changes.
         */
        private List<ChildsBean> childs;
        private String label;
        private String value;
        /**
         * Int flag that is 0 when the key is missing from the JSON.
         */
        private int select;

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public void setChilds(List<ChildsBean> childs) {
            this.childs = childs;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public static class ChildsBean {
            private String label;
            private String value;
            private int select;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setSelect(int select) {
                this.select = select;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    public static class DefaultDTO {
        /**
         * Nests three levels deep, each with its own label and value: default entry, its children,
         * and their ChildsChildsDTO children.
         */
        private List<ChildsDTO> childs;
        private String value;
        private String label;

        public List<ChildsDTO> getChilds() {
            return childs;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public void setChilds(List<ChildsDTO> childs) {
            this.childs = childs;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public static class ChildsDTO {
            private List<ChildsChildsDTO> childs;
            private String value;
            private String label;

            public List<ChildsChildsDTO> getChilds() {
                return childs;
            }

            public String getValue() {
                return value;
            }

            public String getLabel() {
                return label;
            }

            public static class ChildsChildsDTO {
                private String label;
                private String value;

                public String getLabel() {
                    return label;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }

    /**
     * Flat label/value pairs with no children and no select flag.
     */
    public static class SortDTO {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    public static class TagsDTO {
        private List<ChildsDTO> childs;
        /**
         * Read as-is and 0 when missing; nothing here limits how many children have select set, so
         * any single-choice rule has to be kept by the caller.
         */
        private int is_multi;
        private String value;
        private String label;

        public List<ChildsDTO> getChilds() {
            return childs;
        }

        public int getIs_multi() {
            return is_multi;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public static class ChildsDTO {
            /**
             * 0 when the key is absent; setSelect lets a caller mark a tag as chosen by changing
             * this parsed object in place.
             */
            private int select;
            private String label;
            private String value;

            public int getSelect() {
                return select;
            }

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }

            public void setSelect(int select) {
                this.select = select;
            }
        }
    }

    /**
     * Flat label/value pairs with no children or select flag, like SortDTO.
     */
    public static class BizDTO {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
