/*
 * An empty reply type: Gson maps no fields from the JSON into it.
 */
package com.dralezo.digisalon.data.api.model;


public class SharePermissionResponse {
}
