/*
 * Holds one subject's standard, name and numeric codes, all set through the constructor. Its shape
 * matches ChapterItem, and toString returns cSubject so list widgets that render through toString
 * show the subject.
 */
package com.cyvanix.mothercare.item;

public class SubjectItem {
    public String cStandard;
    public String cSubject;
    public int nCode;
    public int nPract;
    public int nStandardID;

    public SubjectItem(String cStandard, String cSubject, int nCode, int nPract, int nStandardID) {
        this.cStandard = cStandard;
        this.cSubject = cSubject;
        this.nCode = nCode;
        this.nPract = nPract;
        this.nStandardID = nStandardID;
    }

    @Override
    public String toString() {
        return cSubject;
    }
}
