/*
 * Holds a title and a selected flag for one selectable label, and supplies six fixed label sets.
 * Each getDataN method builds a new list of five new beans with hard-coded Chinese titles, in the
 * order they are added, and leaves select false. The methods read none of the receiver's fields,
 * so any instance, even an empty one, can serve as the source. Callers then toggle select on the
 * returned beans.
 */
package com.yj.yanjiu.bean;

import java.util.ArrayList;
import java.util.List;

public class BubbleSelectBean {

    /**
     * Text shown for the label; null until setTitle is called.
     */
    private String title;
    /**
     * Selection state; false by default, so every bean from getDataN starts unselected.
     */
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Returns a fresh five-item list on every call, since new beans are built each time, so
     * setting select on one returned bean never affects a later call's list. Index 0 is the first
     * title added and index 4 the last.
     */
    public List<BubbleSelectBean> getData1() {
        List<BubbleSelectBean> list = new ArrayList<>();
        BubbleSelectBean message1 = new BubbleSelectBean();
        message1.setTitle("理论");
        list.add(message1);
        BubbleSelectBean message2 = new BubbleSelectBean();
        message2.setTitle("实验");
        list.add(message2);
        BubbleSelectBean message3 = new BubbleSelectBean();
        message3.setTitle("检测");
        list.add(message3);
        BubbleSelectBean message4 = new BubbleSelectBean();
        message4.setTitle("交流");
        list.add(message4);
        BubbleSelectBean message5 = new BubbleSelectBean();
        message5.setTitle("导师");
        list.add(message5);
        return list;
    }

    /**
     * Built the same way as getData1 with a different set of five titles; the order of addition
     * fixes list positions 0 to 4.
     */
    public List<BubbleSelectBean> getData2() {
        List<BubbleSelectBean> list = new ArrayList<>();
        BubbleSelectBean message1 = new BubbleSelectBean();
        message1.setTitle("恋人");
        list.add(message1);
        BubbleSelectBean message2 = new BubbleSelectBean();
        message2.setTitle("朋友");
        list.add(message2);
        BubbleSelectBean message3 = new BubbleSelectBean();
        message3.setTitle("玩伴");
        list.add(message3);
        BubbleSelectBean message4 = new BubbleSelectBean();
        message4.setTitle("校友");
        list.add(message4);
        BubbleSelectBean message5 = new BubbleSelectBean();
        message5.setTitle("驴友");
        list.add(message5);
        return list;
    }

    /**
     * Five more fixed titles, built the same way; callers that store a selected position depend on
     * this order.
     */
    public List<BubbleSelectBean> getData3() {
        List<BubbleSelectBean> list = new ArrayList<>();
        BubbleSelectBean message1 = new BubbleSelectBean();
        message1.setTitle("理工");
        list.add(message1);
        BubbleSelectBean message2 = new BubbleSelectBean();
        message2.setTitle("人文");
        list.add(message2);
        BubbleSelectBean message3 = new BubbleSelectBean();
        message3.setTitle("经济");
        list.add(message3);
        BubbleSelectBean message4 = new BubbleSelectBean();
        message4.setTitle("艺术");
        list.add(message4);
        BubbleSelectBean message5 = new BubbleSelectBean();
        message5.setTitle("司法");
        list.add(message5);
        return list;
    }

    /**
     * Another fixed five-title list; moving a title here shifts the index of every title after it.
     */
    public List<BubbleSelectBean> getData4() {
        List<BubbleSelectBean> list = new ArrayList<>();
        BubbleSelectBean message1 = new BubbleSelectBean();
        message1.setTitle("合伙");
        list.add(message1);
        BubbleSelectBean message2 = new BubbleSelectBean();
        message2.setTitle("招聘");
        list.add(message2);
        BubbleSelectBean message3 = new BubbleSelectBean();
        message3.setTitle("跳槽");
        list.add(message3);
        BubbleSelectBean message4 = new BubbleSelectBean();
        message4.setTitle("兼职");
        list.add(message4);
        BubbleSelectBean message5 = new BubbleSelectBean();
        message5.setTitle("出国");
        list.add(message5);
        return list;
    }

    /**
     * Fixed five-title list built like the others; new beans each call, all unselected.
     */
    public List<BubbleSelectBean> getData5() {
        List<BubbleSelectBean> list = new ArrayList<>();
        BubbleSelectBean message1 = new BubbleSelectBean();
        message1.setTitle("考研");
        list.add(message1);
        BubbleSelectBean message2 = new BubbleSelectBean();
        message2.setTitle("外语");
        list.add(message2);
        BubbleSelectBean message3 = new BubbleSelectBean();
        message3.setTitle("思考");
        list.add(message3);
        BubbleSelectBean message4 = new BubbleSelectBean();
        message4.setTitle("公务员");
        list.add(message4);
        BubbleSelectBean message5 = new BubbleSelectBean();
        message5.setTitle("其他");
        list.add(message5);
        return list;
    }

    /**
     * Last of the six label sets, again five new unselected beans in a fixed order.
     */
    public List<BubbleSelectBean> getData6() {
        List<BubbleSelectBean> list = new ArrayList<>();
        BubbleSelectBean message1 = new BubbleSelectBean();
        message1.setTitle("出游");
        list.add(message1);
        BubbleSelectBean message2 = new BubbleSelectBean();
        message2.setTitle("游戏");
        list.add(message2);
        BubbleSelectBean message3 = new BubbleSelectBean();
        message3.setTitle("美食");
        list.add(message3);
        BubbleSelectBean message4 = new BubbleSelectBean();
        message4.setTitle("电影");
        list.add(message4);
        BubbleSelectBean message5 = new BubbleSelectBean();
        message5.setTitle("音乐");
        list.add(message5);
        return list;
    }
}
