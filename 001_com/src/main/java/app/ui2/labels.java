package app.ui2;

import app.archive.ArchiveReader;
import app.archive.StoreException;

import java.io.File;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * This model makes available the tree of an archive: the file, its datasources and,
 * under each datasource, the archives.
 */
class labels
    extends DefaultTreeModel
{
    /**
     * Creates the tree model, empty until a file is loaded.
     */
    public labels()
    {
        super( new DefaultMutableTreeNode());
    }

    /**
     * Builds the tree of the given file.
     *
     * @param   file    the archive to show.
     * @return  true when the archive could be read.
     */
    boolean load( File file)
    {
        try
        {
            ArchiveReader reader = new ArchiveReader( file.getAbsolutePath());
            DefaultMutableTreeNode root;
            try
            {
                root = new DefaultMutableTreeNode( new TreeNodeLabel( reader));

                for( int index = 0; index < reader.countFileRecords(); index++)
                {
                    DefaultMutableTreeNode node =
                        new DefaultMutableTreeNode( new TreeNodeLabel( reader, index));

                    for( int subIndex = 0; subIndex < reader.countFolders(); subIndex++)
                    {
                        node.add( new DefaultMutableTreeNode(
                            new TreeNodeLabel( reader, index, subIndex)));
                    }
                    root.add( node);
                }
            }
            finally
            {
                reader.close();
            }

            this.setRoot( root);
            return true;
        }
        catch( IOException ioEx)
        {
            ioEx.printStackTrace();
        }
        catch( StoreException ex)
        {
            ex.printStackTrace();
        }

        this.setRoot( new DefaultMutableTreeNode());
        return false;
    }
}
