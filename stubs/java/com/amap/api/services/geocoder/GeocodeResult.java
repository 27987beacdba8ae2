/*
 * Plain stand-in for the AMap search SDK's GeocodeResult (com.amap.api:search, which needs AMap's servers): the app
 * only names it in its listener (it never geocodes forward), so it carries nothing.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
