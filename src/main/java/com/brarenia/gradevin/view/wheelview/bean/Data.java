/*
 * Node with an id, a text value and child nodes of the same type, so levels nest.
 */
package com.brarenia.gradevin.view.wheelview.bean;

import java.util.List;

public class Data {
    public int id;
    public String data;
    public List<Data> items;
}
