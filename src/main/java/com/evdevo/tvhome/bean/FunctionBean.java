/*
 * Pairs a display name with an int image value. Both are set together in the constructor and can
 * be changed later through the setters.
 */
package com.evdevo.tvhome.bean;

public class FunctionBean {

    private String functionName;
    private int functionImage;
    public FunctionBean(String functionName, int functionImage) {
        this.functionImage = functionImage;
        this.functionName = functionName;
    }

    public int getFunctionImage() {
        return functionImage;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionImage(int functionImage) {
        this.functionImage = functionImage;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
