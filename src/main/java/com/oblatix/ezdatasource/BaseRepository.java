package com.oblatix.ezdatasource;

/**
 * Base of the app's repositories, which hand out data requests and own their data sources.
 */
public abstract class BaseRepository {
}
