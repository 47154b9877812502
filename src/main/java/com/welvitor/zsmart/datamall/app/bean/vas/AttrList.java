package com.welvitor.zsmart.datamall.app.bean.vas;

import java.util.List;

/**
 * Holds one offer attribute's definition: codes, names, nullable and hide flags, a default value,
 * an input type, a TextAttr and a list of PickAttr values, as fields only with no accessors.
 */
public class AttrList {
    private String attrCode;
    private String attrName;
    private String attrNameLocal;
    private String nullable;
    private TextAttr textAttr;
    private String hide;
    private String defaultValue;
    private String InputType;
    private List<PickAttr> attrValueList;
    private String instantiatable;
}
