/*
 * Holds a search result list, a fallback text and search, selection and display fields in one
 * mutable data class whose properties all default to null.
 */
package com.zensavel.mobile.datamodel

/**
 * Every argument is optional, so an empty instance can be built and filled later; equals and copy
 * cover all fourteen properties.
 */
data class ABCitySelectionUiModel(
var elasticSearchResponse:List<ElasticSearchModel>?=null,
var elasticSearchFallback:String?=null,
var searchStr: String?=null,
var searchType: String?=null,
var selectedStation:String?=null,
var selectedStationPos:String?=null,
var searchResultsCount:String?=null,
var apiType: String?=null,
var id: String?=null,
var displayText: String?=null,
var displaySubtext: String?=null,
var city: String?=null,
var stateName: String?=null,
var aliasType: String?=null

)
