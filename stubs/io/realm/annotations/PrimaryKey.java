// Stand-in for Realm's @PrimaryKey (io.realm.annotations): marks the field that identifies a stored
// object. Kept at run time so the in-memory Realm stand-in can read it by reflection.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
