/*
 * Nests three types: a province holds a list of ChildrenBeanX, and each of those holds a list of
 * ChildrenBean. A picker fed with the three levels takes each row's text from getPickerViewText.
 */
package com.yj.yanjiu.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of the city picker, with its cities and their districts. Each level shows its
 * label in the picker wheels.
 */
public class Province implements IPickerViewData {
    private String label;
    private String value;
    /**
     * Null when absent, so code that builds the city wheel from it must treat null as having no
     * cities.
     */
    private List<ChildrenBeanX> children;

    public String getLabel() {
        return label;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return label;
    }

    public static class ChildrenBeanX implements IPickerViewData {
        private String label;
        private String value;
        private List<ChildrenBean> children;

        public String getLabel() {
            return label;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        @Override
        public String getPickerViewText() {
            return label;
        }

        /**
         * Leaf level. It has no children list, so the tree ends at three levels.
         */
        public static class ChildrenBean implements IPickerViewData {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            @Override
            public String getPickerViewText() {
                return label;
            }
        }
    }
}
