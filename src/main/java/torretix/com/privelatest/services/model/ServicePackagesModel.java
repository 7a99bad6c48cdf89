/*
 * Declares an empty model class with no fields or methods.
 */
package torretix.com.privelatest.services.model;

public class ServicePackagesModel {
}
