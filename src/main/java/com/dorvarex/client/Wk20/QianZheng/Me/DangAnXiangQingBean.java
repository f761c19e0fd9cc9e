/*
 * Holds a detail record: id, name, gender and passport number as strings, a list of phone entries
 * each with a code and number, and a list of image groups, each a key with its image strings. Only
 * getters exist, so the fields are filled by reflection-based parsing, and a list is null when its
 * field was absent.
 */
package com.dorvarex.client.Wk20.QianZheng.Me;

import java.util.List;

public class DangAnXiangQingBean {
    private List<PhoneBean> phone;
    private String id;
    private List<ImagesBean> images;
    private String gender;
    private String name;
    private String passport_no;

    public List<PhoneBean> getPhone() {
        return phone;
    }

    public String getId() {
        return id;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getPassport_no() {
        return passport_no;
    }

    public static class PhoneBean {
        private String code;
        private String phone;

        public String getCode() {
            return code;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class ImagesBean {
        private String key;
        private List<String> image;

        public String getKey() {
            return key;
        }

        public List<String> getImage() {
            return image;
        }
    }
}
