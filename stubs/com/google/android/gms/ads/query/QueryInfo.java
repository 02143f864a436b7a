// Stand-in for Google Mobile Ads' QueryInfo (signals of a SCAR query): app/scar receives it from its host and only passes it on.
package com.google.android.gms.ads.query;

public class QueryInfo {
}
