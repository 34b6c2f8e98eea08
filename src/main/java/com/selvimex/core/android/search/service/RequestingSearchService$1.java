/*
 * Empty package-private class with no fields, methods or constructors declared.
 */
package com.selvimex.core.android.search.service;

class RequestingSearchService$1
{

}
