/*
 * Holds one chapter's standard, subject and numeric codes, all set through the constructor.
 * toString returns cSubject, so any widget that renders items through toString shows the subject
 * text.
 */
package com.cyvanix.mothercare.item;

public class ChapterItem {
    public String cStandard;
    public String cSubject;
    public int nCode;
    public int nPract;
    public int nStandardID;

    public ChapterItem(String cStandard, String cSubject, int nCode, int nPract, int nStandardID) {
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
