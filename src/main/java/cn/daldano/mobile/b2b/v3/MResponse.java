package cn.daldano.mobile.b2b.v3;

/**
 * V3返回处理类：result 为 SUCCESS/FAIL 等，returnObject 为数据
 */
public class MResponse<T> {
    public String result;
    public T returnObject;
}
