// Stand-in for the Tencent COS SDK: only the members the app calls, written from its callers.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) { super(message, cause); }
}
