/*
 * Mirrors a nested passport record: info carries passport_number and extra_info, whose
 * local_language carries name and sex. There are setters but no getters, and every level is
 * Serializable, so the whole tree can travel in extras and is read back by turning it into JSON
 * and picking fields by name, as QianZhengZhiLiaoQueRenActivity does.
 */
package com.dorvarex.client.Wk20.QianZheng.Me;

import java.io.Serializable;

public class HuZhaoXinXiBean implements Serializable {
    private InfoDTO info;

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public static class InfoDTO implements Serializable {
        private ExtraInfoDTO extra_info;
        private String passport_number;

        public void setExtra_info(ExtraInfoDTO extra_info) {
            this.extra_info = extra_info;
        }

        public void setPassport_number(String passport_number) {
            this.passport_number = passport_number;
        }

        public static class ExtraInfoDTO implements Serializable {
            private LocalLanguageDTO local_language;

            public void setLocal_language(LocalLanguageDTO local_language) {
                this.local_language = local_language;
            }

            public static class LocalLanguageDTO implements Serializable {
                private String sex;
                private String name;

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
