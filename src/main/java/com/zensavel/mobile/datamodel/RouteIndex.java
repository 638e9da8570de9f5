/*
 * Stores a route's id, name and source-destination id as strings and derives a web address from
 * the first two.
 */
package com.zensavel.mobile.datamodel;

public class RouteIndex
{

	private String routeId;
	private String sourceDestinationId;
	private String routeName;

	public RouteIndex()
	{

	}

	public String getRouteId()
	{
		return routeId;
	}

	public String getRouteName()
	{
		return routeName;
	}

	public String getRouteUrl()
	{
		// Appends routeId, a slash and routeName to a fixed base address, so routeId 12 and
		// routeName a-to-b give an address ending in 12/a-to-b; a null field appears as the text
		// null.
		return "https://www.busbooking.example/buses/"+routeId+"/"+routeName;
	}

	public String getSourceDestinationId()
	{
		return sourceDestinationId;
	}


	public void setRouteId(String routeId)
	{
		this.routeId = routeId;
	}

	public void setRouteName(String routeName)
	{
		this.routeName = routeName;
	}

	public void setSourceDestinationId(String sourceDestinationId)
	{
		this.sourceDestinationId = sourceDestinationId;
	}
}
