/*
 * Holds a list of AppBean entries, each with a name, a package and a class name as Strings.
 */
package com.evdevo.tvhome.bean;

import java.util.List;

public class UpLoadPackagesBean {

    private List<AppBean> app;

    public List<AppBean> getApp() {
        return app;
    }

    public void setApp(List<AppBean> app) {
        this.app = app;
    }

    public static class AppBean {
        private String name;
        private String app_package;
        private String class_name;

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * package is a reserved word in Java and cannot name a field, so getPackage and setPackage
         * read and write app_package instead.
         */
        public String getPackage() {
            return app_package;
        }

        public void setPackage(String app_package) {
            this.app_package = app_package;
        }
    }
}
