package com.app.redshirt.utils.http;

import com.app.redshirt.model.common.ResponseData;

/**
 * The envelope with its data as JSON text, which callers parse into their own model.
 */
public class HBXHttpResponseWithObject extends ResponseData {
}
