// Stand-in for the Baidu search SDK's SearchResult: the base of every search answer, with its
// error code (NO_ERROR when something was found).
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
