/*
 * Marker interface: a DynamicObjectType that adds no members.
 */
package app.model.realm

import model.DynamicObjectType

interface RealmObjectType : DynamicObjectType
