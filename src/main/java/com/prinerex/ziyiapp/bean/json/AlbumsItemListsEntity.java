/*
 * Represents one picture in an album list, with its date, name, size, id and URL, plus a local
 * isChecked flag for item selection. Several other fields, such as the extension, type and remark,
 * have no accessors in this class.
 */
package com.prinerex.ziyiapp.bean.json;

/**
 * 相册列表Item模型类
 *
 */
public class AlbumsItemListsEntity {
    /** 创建日期 **/
    private String CreateDateStr;
    /** 图片名称 **/
    private String FileName;
    private String FilEextension;
    /** 文件大小 **/
    private int FileSize;
    private int FileType;
    /** 图片ID **/
    private int Id;
    private String ImgData;
    private int ObjType;
    private int Objid;
    /** 文件URL **/
    private String FileUrl;
    private int CreateId;
    private int RecordStatus;
    private String Remark;

    /** Item点击状态 */
    private boolean isChecked;

    /**
     * Flips the selection so that false becomes true and true becomes false; two calls restore the
     * starting state.
     */
    public void changeChecked() {
        isChecked = !isChecked;
    }

    public String getCreateDateStr() {
        return CreateDateStr;
    }

    public String getFileName() {
        return FileName;
    }

    public int getFileSize() {
        return FileSize;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public int getId() {
        return Id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Sets the flag directly, unlike changeChecked, which toggles whatever value is current.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreateDateStr(String createDateStr) {
        CreateDateStr = createDateStr;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setFileSize(int fileSize) {
        FileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public void setId(int id) {
        Id = id;
    }
}
