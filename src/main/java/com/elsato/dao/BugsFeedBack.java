/*
 * A BmobObject subclass with one text value, read and written through a getter and a setter.
 */
package com.elsato.dao;

import cn.bmob.v3.BmobObject;

public class BugsFeedBack extends BmobObject {
    private String bus_text;

    public String getBus_text() {
        return bus_text;
    }

    public void setBus_text(String bus_text) {
        this.bus_text = bus_text;
    }

}
