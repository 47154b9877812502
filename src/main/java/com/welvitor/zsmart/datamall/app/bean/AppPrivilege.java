/*
 * Mirrors a privilege answer as nested lists. guiList holds one entry per screen code with its own
 * level, and each of those holds elementList entries that pair an element code with a level.
 * Nothing here looks a code up, so callers walk both lists themselves.
 */
package com.welvitor.zsmart.datamall.app.bean;

import java.util.List;

/**
 * Privilege list: one level ("0" hide, "1" show, "2" operate) per screen code and per element code
 * inside it.
 */
public class AppPrivilege {

    private List<GuiListBean> guiList;

    public List<GuiListBean> getGuiList() {
        return guiList;
    }

    public void setGuiList(List<GuiListBean> guiList) {
        this.guiList = guiList;
    }

    public static class GuiListBean {

        private String code;
        /**
         * Levels are strings, so callers compare them with equals against "0", "1" or "2"; a null
         * level matches none of them.
         */
        private String privLevel;
        /**
         * Null until set, like guiList, so a screen without elements needs a null check before
         * looping.
         */
        private List<ElementListBean> elementList;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPrivLevel() {
            return privLevel;
        }

        public void setPrivLevel(String privLevel) {
            this.privLevel = privLevel;
        }

        public List<ElementListBean> getElementList() {
            return elementList;
        }

        public void setElementList(List<ElementListBean> elementList) {
            this.elementList = elementList;
        }

        public static class ElementListBean {

            private String code;
            private String privLevel;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getPrivLevel() {
                return privLevel;
            }

            public void setPrivLevel(String privLevel) {
                this.privLevel = privLevel;
            }
        }
    }
}
