/*
 * Row of pos_data_version. For one dataName it holds a remote version, a local version and a
 * temporary local version, all as Strings, through plain getters and setters.
 */
package com.evlerex.mobile.common.service.model.db;

//数据版本表 (pos_data_version)
public class DataVersion {
    private String dataName;
    private String remoteDataVersion;
    private String localDataVersion;
    private String tempLocalDataVersion;

    /**
     * Leaves all four fields null until the setters are called.
     */
    public DataVersion() {
    }

    /**
     * Arguments follow field order: name, remote, local, then temp local. All four are Strings, so
     * swapping two of them still compiles and stores values under the wrong field.
     */
    public DataVersion(String dataName, String remoteDataVersion, String localDataVersion, String tempLocalDataVersion) {
        this.dataName = dataName;
        this.remoteDataVersion = remoteDataVersion;
        this.localDataVersion = localDataVersion;
        this.tempLocalDataVersion = tempLocalDataVersion;
    }

    public String getDataName() { return dataName; }
    public void setDataName(String dataName) { this.dataName = dataName; }
    public String getRemoteDataVersion() { return remoteDataVersion; }
    public void setRemoteDataVersion(String remoteDataVersion) { this.remoteDataVersion = remoteDataVersion; }
    public String getLocalDataVersion() { return localDataVersion; }
    public void setLocalDataVersion(String localDataVersion) { this.localDataVersion = localDataVersion; }
    public String getTempLocalDataVersion() { return tempLocalDataVersion; }
    public void setTempLocalDataVersion(String tempLocalDataVersion) { this.tempLocalDataVersion = tempLocalDataVersion; }
}
