/*
 * Holds one IP range record, its start and end addresses plus country and area, all as strings.
 */
package com.midalix.model.other;

/**
 * 符合IP库的数据结构
 */
public class IPEntry {
    public String beginIp;//IP起始地址
    public String endIp;//IP结束地址
    public String country;//所在国家
    public String area;//所在区域

    public IPEntry(){
        beginIp = endIp = country = area = "";
    }
}
