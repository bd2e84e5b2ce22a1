package cn.lanlelin.quicklibrary.custom.bean;

import java.io.Serializable;

/**
 * Common superclass of the app's models. Serializable, so a model can travel in an Intent extra
 * (putExtra / getSerializableExtra).
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

}
