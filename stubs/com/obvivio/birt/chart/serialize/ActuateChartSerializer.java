/*
 * Stand-in for the chart serialization of the maker's chart plug-in
 * (com.obvivio.birt.chart.serialize), which is not available here. Only what this project calls.
 */
package com.obvivio.birt.chart.serialize;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class ActuateChartSerializer
{
	/**
	 * Keeps the maps that EMF's OPTION_USE_XML_NAME_TO_FEATURE_MAP fills as a cache, so that
	 * later loads reuse them.
	 */
	public static class MapXMLNameToFeaturePool
	{
		private final Deque<Map<Object, Object>> pool = new ArrayDeque<Map<Object, Object>>( );

		public synchronized Map<Object, Object> get( )
		{
			Map<Object, Object> map = pool.poll( );
			return map == null ? new HashMap<Object, Object>( ) : map;
		}

		public synchronized void release( Map<Object, Object> map )
		{
			pool.push( map );
		}
	}
}
