/*
 * Adds a typed payload, body, to the fields of BaseResponse.
 */
package com.cynefen.news.netsdk.socket;

import com.cynefen.news.model.base.BaseResponse;

public class DataResponse<T> extends BaseResponse {

    /**
     * 数据结果
     */
    public T body;

}
