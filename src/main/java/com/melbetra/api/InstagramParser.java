/*
 * Declares the Retrofit endpoints for user and tag search, paged media lists and follow state.
 * Each method returns nothing: Retrofit sends the request and later passes the parsed body, or the
 * error, to the given callback. Path values and query names are inserted exactly as given, and the
 * caller passes the token on every call.
 */
package com.melbetra.api;

import com.melbetra.relationshipmodel.RelationShip;
import com.melbetra.search.model.SearchModel;
import com.melbetra.search.model.TagModel;
import com.melbetra.useralbum.model.AlbumPopular;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The API calls the app makes; an empty id or max id asks for the first page.
 */
public interface InstagramParser {

	@GET("/users/search")
	void getSearchUser(@Query("q") String query, @Query("access_token") String token,
			Callback<SearchModel> callback);

	@GET("/tags/search")
	void getSearchTag(@Query("q") String query, @Query("access_token") String token,
			Callback<TagModel> callback);

	/**
	 * Retrofit leaves a query parameter out when its value is null, so a null minId or maxId sends
	 * no bound at all.
	 */
	@GET("/users/{id}/media/recent")
	void getRecentMedia(@Path("id") String userId, @Query("access_token") String token,
			@Query("min_id") String minId, @Query("max_id") String maxId,
			Callback<AlbumPopular> callback);

	/**
	 * Tag lists page by max_tag_id, which matches the next_max_tag_id that AlbumPopular.Pagination
	 * parses, not by max_id.
	 */
	@GET("/tags/{tag}/media/recent")
	void getRecentTag(@Path("tag") String tag, @Query("access_token") String token,
			@Query("max_tag_id") String maxTagId, Callback<AlbumPopular> callback);

	@GET("/users/{id}/relationship")
	void getRelationShip(@Path("id") String userId, @Query("access_token") String token,
			Callback<RelationShip> callback);

	/**
	 * FormUrlEncoded puts the token and action in the POST body as form fields, not in the URL.
	 */
	@FormUrlEncoded
	@POST("/users/{id}/relationship")
	void postRelationShip(@Path("id") String userId, @Field("access_token") String token,
			@Field("action") String action, Callback<RelationShip> callback);
}
