package unnamed;

/**
 * base class for file name resolvers
 * 
 */
public abstract class AbstractFileNameResolver implements FileNameResolver {

}
