/*
 * Extends the status envelope with a typed payload carried in body.
 */
package com.cynefen.news.model.base;

public class DataResponse<T> extends BaseResponse {

    public T body;
}
