/*
 * Plain field holder for one study material entry: its ids, description, file and path text, type,
 * date and active flag.
 */
package com.cyvanix.mothercare.item;

public class MaterialItem {
    public int nCode;
    public int ndivId;
    public int nUserId;
    public int nStandardId;
    public int nSubId;
    public int nAcyear;
    public String cDescription;
    public String cFile;
    public int cMatrialType;
    public String cPath;
    public String dDate;
    public int nChapterId;
    public int nActive;
}
