/*
 * Groups the integer error codes. Values in the 1000 range name exception and connection failures
 * such as IO errors, timeouts and closed or null connections. Values in the 3000 range name
 * request failures such as an unknown JSON response, null data, a model parse error or a cache
 * request with no argument.
 */
package com.zalrano.constant;

/**
 * The error code constants.
 */
public interface ErrorCode {

    int EXCEPTION 					= 1000;
    int EXCEPTION_IOEXCEPTION 		= 1001;
    int EXCEPTION_NO_MORE_CONNECTION = 1002;
    int EXCEPTION_CLASS_NOT_FOUND 	= 1003;
    int EXCEPTION_JSONEXCEPTION		= 1004;
    int EXCEPTION_CONNECTIONCLOSEDEXCEPTION 	= 1005;
    int EXCEPTION_CONTROLLEDACCESSEXCEPTION 	= 1006;
    int EXCEPTION_CONNECTION_NULL 				= 1007;
    int EXCEPTION_FILECONNECTION_NULL 			= 1008;
    int EXCEPTION_SOCKET_TIMEOUT    		 	= 1009;

    int REQUEST_JSON_UNKNOWN_RSP 		= 3001;
    int REQUEST_JSON_NULL_DATA   		= 3002;
    int REQUEST_JSON_MODEL_PARSER_EXCEPTION   	= 3003;
    int REQUEST_CACHE_NO_ARGUMENT			= 3004;
}
