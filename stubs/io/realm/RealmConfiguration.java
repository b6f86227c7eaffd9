// Stand-in for Realm's RealmConfiguration: the in-memory Realm stand-in has no file and no schema
// versions, so the builder's options change nothing.
package io.realm;

public class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
