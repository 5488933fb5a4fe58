/*
 * Holds one file entry, made of a display name, its File and an icon resource id. All three are
 * set once in the constructor and read only through getters.
 */
package com.CalnoRen.Sender.BluetoothActivity.ModelClass;

import java.io.File;

public class FileInfoModel {
    String name;

    public File getFilepath() {
        return filepath;
    }

    public int getFileicon() {
        return fileicon;
    }

    File filepath;
    int fileicon;
    public FileInfoModel(String name,File path,int icon){
        this.name =name;
        this.filepath = path;
        this.fileicon = icon;
    }

    public String getName() {
        return name;
    }
}
