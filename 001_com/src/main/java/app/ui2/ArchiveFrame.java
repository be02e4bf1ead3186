package app.ui2;

import app.archive.ArchiveEntry2;
import app.archive.ArchiveReader;
import app.archive.ArchiveWriter;
import app.archive.ParamSpec;
import app.archive.StoreException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The Archive Browser window.
 */
class ArchiveFrame
    extends JFrame
{
    static final String EMPTY = "";
    static final boolean NO_FLAG = false;
    static final boolean YES_FLAG = true;
    
    // Some fixed sizes.
    //
    
    /** The preferred size of the selection tree panel. */
    static Dimension PANEL_SIZE = new Dimension( 250, 400);
    /** The preferred size of panels having tables. */
    static Dimension TABLE_SIZE = new Dimension( 450, 400);
    
    // The tab containing the tables.
    //
    JTabbedPane tabs = new JTabbedPane();
    
    // The components that will show information.
    //
    private JTree tree = new JTree();
    private JTable headerTable = new JTable(),
      sectionTable = new JTable(),
      symbolTable = new JTable(),
      entryTable = new JTable();
    
    // The model gets the data needed to present the GUI.
    //
    private ReportModel dataSource = new ReportModel();
    
    /** The directory of the last file opened. */
    private String lastDirectory = null;        
  
    /**
     * Constructs the GUI, and loads a file, if specified.
     *
     * @param   path    The path to the archive to show as the initial content.
     *                  This value can be null, then a file chooser is shown.
     */
    private ArchiveFrame( String path)
    {
        super( ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
        
        this.buildLayout();
        this.showCentered();
        
        if( path == null)
        {
            // Show the dialog to choose a file to open.
            //
            this.chooseArchive();
            return;
        }
        
        // Load the file given in the command line.
        //
        this.openArchive( new File( path));
    }
    
    private void showCentered()
    {
        // Show the window
        //
        this.pack();
            
        // Get the size of the screen to center the Frame.
        //
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getPreferredSize();
        this.setLocation( 
            (int)( ( screenSize.getWidth() - frameSize.getWidth()) / 2),
            (int)( ( screenSize.getHeight() - frameSize.getHeight()) / 2));
          
        this.setVisible( true);
    }
  
    /**
     * Constructs the GUI components.
     */
    private void buildLayout()
    {
        // Get the main application window panel.
        //
        JPanel mainPanel = (JPanel)this.getContentPane();
        mainPanel.setLayout( new BorderLayout());
      
        // The tree of information that can be selected.
        //
        JPanel treePanel = new JPanel();
        treePanel.setLayout( new BorderLayout());
        treePanel.add( new JScrollPane( this.tree));
        treePanel.setPreferredSize( PANEL_SIZE);
        mainPanel.add( treePanel, BorderLayout.WEST);

        this.tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION);
        this.tree.addTreeSelectionListener( new TreeSelectionHandler( this));
        this.tree.setModel( this.dataSource.getStats());

        // A set of tabs holding the data.
        //
        // The first tab shows the details.
        //
        JScrollPane theTable = new JScrollPane( this.headerTable);
        theTable.setPreferredSize( TABLE_SIZE);
        tabs.add( ArchiveFrame.decrypt( ArchiveFrame.EMPTY), theTable);
        this.headerTable.setModel( this.dataSource.getDetails());
        this.headerTable.getColumnModel().getColumn( 0).setPreferredWidth( 150);
        this.headerTable.getColumnModel().getColumn( 0).setMaxWidth( 150);
        
        // The second tab shows the summary.
        //
        theTable = new JScrollPane( this.sectionTable);
        theTable.setPreferredSize( TABLE_SIZE);
        tabs.add( ArchiveFrame.decrypt( ArchiveFrame.EMPTY), theTable);
        this.sectionTable.setModel( this.dataSource.getSummary());
        this.sectionTable.getColumnModel().getColumn( 0).setPreferredWidth( 150);
        this.sectionTable.getColumnModel().getColumn( 0).setMaxWidth( 150);
        
        // The third tab shows the chart.
        //
        theTable = new JScrollPane( this.symbolTable);
        this.symbolTable.setModel( this.dataSource.getChart());
        this.symbolTable.getColumnModel().getColumn( 0).setPreferredWidth( 150);
        this.symbolTable.getColumnModel().getColumn( 0).setMaxWidth( 150);
        theTable.setPreferredSize( TABLE_SIZE);
        tabs.add( ArchiveFrame.decrypt( ArchiveFrame.EMPTY), theTable);
        
        // The fourth and last tab shows the grid.
        //
        theTable = new JScrollPane( this.entryTable);
        this.entryTable.setModel( this.dataSource.getGrid());
        this.entryTable.getColumnModel().getColumn( 0).setPreferredWidth( 100);
        this.entryTable.getColumnModel().getColumn( 0).setMaxWidth( 100);
        this.entryTable.getColumnModel().getColumn( 1).setPreferredWidth( 150);
        theTable.setPreferredSize( TABLE_SIZE);
        tabs.add( ArchiveFrame.decrypt( ArchiveFrame.EMPTY), theTable);
        
        // Add the tabbed interface to the main window.
        //
        mainPanel.add( this.tabs, BorderLayout.CENTER);

        // Build the menu bar.
        //
        JMenuBar menuBar = new JMenuBar();
        JMenu subMenu = new JMenu( ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
        JMenuItem item;

        subMenu.setMnemonic( KeyEvent.VK_F);

        item = new JMenuItem( ArchiveFrame.decrypt( ArchiveFrame.EMPTY), KeyEvent.VK_O);
        item.addActionListener( new NewActionListener( this));
        subMenu.add( item);
        subMenu.addSeparator();

        item = new JMenuItem( ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
        item.addActionListener( new OpenActionListener( this));
        subMenu.add( item);

        item = new JMenuItem( ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
        item.addActionListener( new SaveActionListener( this));
        subMenu.add( item);

        item = new JMenuItem( ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
        item.addActionListener( new ExportActionListener( this));
        subMenu.add( item);
        subMenu.addSeparator();

        item = new JMenuItem( ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
        item.addActionListener( new PrintActionListener( this));
        subMenu.add( item);

        item = new JMenuItem( ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
        item.addActionListener( new SettingsActionListener( this));
        subMenu.add( item);
        
        item = new JMenuItem( ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
        item.addActionListener( new HelpActionListener( this));
        subMenu.add( item);
        subMenu.addSeparator();

        item = new JMenuItem( ArchiveFrame.decrypt( ArchiveFrame.EMPTY), KeyEvent.VK_X);
        item.addActionListener( new ExitActionListener( this));
        subMenu.add( item);
        menuBar.add( subMenu);
        
        this.setJMenuBar( menuBar);
        
        // Add the listener to close the window.
        //
        this.addWindowListener( new WindowCloseListener( this));
    }
  
    /**
     * Shows the right panel for the selected tree node.
     */
    private void showTabForSelection()
    {
        TreeNodeLabel treeNode = this.selectedNode();
        
        if( treeNode == null)
        {
            // Nothing selected.
            //
            return;
        }
        
        // Selection valid: show the appropriate panel.
        //
        this.dataSource.update( treeNode.getIndex(), treeNode.getSubIndex());

        if( ( treeNode.getIndex() < 0) || ( treeNode.getSubIndex() < 0))
        {
            // Selection not dependent: the second tab when only the index is set, else the first.
            //
            if( treeNode.getIndex() >= 0)
            {
                this.tabs.setSelectedIndex( 1);
                return;
            }

            this.tabs.setSelectedIndex( 0);
            return;
        }

        // Select the third tab for a view of the dependent data.
        //
        if( this.tabs.getSelectedIndex() < 2)
        {
            this.tabs.setSelectedIndex( 2);
        }
    }
    
    /**
     * The current node selected in the tree, or <b>null</b> if no node is selected.
     */
    private TreeNodeLabel selectedNode()
    {
        TreePath treePath = this.tree.getSelectionPath();
        Object rawValue;
        
        if( treePath == null)
        {
            // Nothing selected.
            //
            return null;
        }
        
        rawValue = treePath.getLastPathComponent();
        rawValue = ( (DefaultMutableTreeNode)rawValue).getUserObject();

        if( !( rawValue instanceof TreeNodeLabel))
        {
            // This selection is not one of the application's nodes.
            //
            return null;
        }

        return (TreeNodeLabel)rawValue;
    }
    
    /**
     * Shows the dialog to choose the archive to open. The dialog starts in the directory
     * of the last file opened.
     */
    private void chooseArchive()
    {
        JFileChooser chooser = new JFileChooser( this.lastDirectory);
        
        chooser.setFileFilter( new ExtensionFileFilter( this));

        if( chooser.showOpenDialog( this) == JFileChooser.APPROVE_OPTION)
        {
            File selection = chooser.getSelectedFile();
            
            this.lastDirectory = selection.getParent();
            this.openArchive( selection);
        }
    }
    
    /**
     * Opens the given archive into the data source.
     *
     * @param   file    The file to open.
     */
    private void openArchive( File file)
    {
        this.dataSource.load( file);
        this.tabs.setSelectedIndex( 0);
    }
    
    /**
     * Adds a new entry to the loaded archive.
     */
    private void addFile()
    {
        if( this.dataSource.isLoaded())
        {
            // Show the dialog, when done, insert the entry.
            //
            ArchiveEntry2 entry = ( new EntryDialog( this, null)).getResult();

            if( entry != null)
            {
                ArchiveWriter writer = ArchiveWriter.getInstance();

                try
                {
                    writer.write( this.dataSource.getFile().getCanonicalPath(), entry, true);
                    this.dataSource.reload();
                    this.tabs.setSelectedIndex( 0);
                }
                catch( IOException ioEx)
                {
                    WindowUtils.showErrorMessage( this, ioEx.toString());
                }
                catch( StoreException ex)
                {
                    WindowUtils.showErrorMessage( this, ex.toString());
                }
            }

            return;
        }
        
        WindowUtils.showErrorMessage( this, ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
    }
    
    /**
     * Adds a new spec to the loaded archive.
     */
    private void addDirectory()
    {
        if( this.dataSource.isLoaded())
        {
            // Show the dialog, when done, insert the spec.
            //
            ParamSpec spec = ( new InputDialog( this, null)).getResult();

            if( spec != null)
            {
                ArchiveWriter writer = ArchiveWriter.getInstance();

                try
                {
                    writer.write( this.dataSource.getFile().getCanonicalPath(), spec, true);
                    this.dataSource.reload();
                    this.tabs.setSelectedIndex( 0);
                }
                catch( IOException ioEx)
                {
                    WindowUtils.showErrorMessage( this, ioEx.toString());
                }
                catch( StoreException ex)
                {
                    WindowUtils.showErrorMessage( this, ex.toString());
                }
            }

            return;
        }
    
        WindowUtils.showErrorMessage( this, ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
    }
    
    /**
     * Edits the entry selected in the tree.
     */
    private void editFile()
    {
        if( !this.dataSource.isLoaded())
        {
            WindowUtils.showErrorMessage( this, ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
            return;
        }
        
        TreeNodeLabel selectedLabel = this.selectedNode();
        int entryIndex = -1;
        
        if( selectedLabel != null)
        {
            entryIndex = selectedLabel.getIndex();
            
            if( entryIndex < 0)
            {
                // The current selection is not an entry.
                //
                WindowUtils.showErrorMessage( this, ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
                return;
            }
            
            // Make access to the original file to get the full entry.
            //
            try
            {
                String fileName = this.dataSource.getFile().getCanonicalPath();
                ArchiveReader reader = new ArchiveReader( fileName);
                ArchiveEntry2 entry = reader.createEntry().getEntries()[ entryIndex];
                
                reader.close();

                // Show the dialog, when done, replace the entry.
                //
                entry = ( new EntryDialog( this, entry)).getResult();
                if( entry != null)
                {
                    ArchiveWriter writer = ArchiveWriter.getInstance();

                    writer.remove( fileName, entry.getName(), entry.getCount());
                    writer.insert( fileName, entry.getName(),
                        entry.getMin(), entry.getMax(), false);
                    this.dataSource.reload();
                    this.tabs.setSelectedIndex( 0);
                }
                
                reader.close();
            }
            catch( IOException ioEx)
            {
                WindowUtils.showErrorMessage( this, ioEx.toString());
            }
            catch( StoreException ex)
            {
                WindowUtils.showErrorMessage( this, ex.toString());
            }
            
            return;
        }
        
        WindowUtils.showErrorMessage( this, ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
    }
    
    /**
     * Edits the spec selected in the tree.
     */
    private void editDirectory()
    {
        if( !this.dataSource.isLoaded())
        {
            WindowUtils.showErrorMessage( this, ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
            return;
        }

        TreeNodeLabel selectedLabel = this.selectedNode();
        int entryIndex = -1;
        
        if( selectedLabel != null)
        {
            entryIndex = selectedLabel.getSubIndex();
            
            if( entryIndex < 0)
            {
                // The current selection is not a spec.
                //
                WindowUtils.showErrorMessage( this, ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
                return;
            }

            // Make access to the original file to get the full spec.
            //
            try
            {
                String fileName = this.dataSource.getFile().getCanonicalPath();
                ArchiveReader reader = new ArchiveReader( fileName);
                ParamSpec spec;
                try
                {
                    spec = reader.createEntry().getSpecs()[ entryIndex];
                }
                finally
                {
                    reader.close();
                }
                
                // Show the dialog, when done, replace the spec.
                //
                spec = ( new InputDialog( this, spec)).getResult();
                if( spec != null)
                {
                    ArchiveWriter writer = ArchiveWriter.getInstance();

                    writer.remove( fileName, spec.getName(), spec.getStart(), spec.getFraction());
                    writer.insert( fileName, spec.getName(),
                        spec.getStart(), spec.getEnd(), true);
                    this.dataSource.reload();
                    this.tabs.setSelectedIndex( 0);
                }
                
                reader.close();
            }
            catch( IOException ioEx)
            {
                WindowUtils.showErrorMessage( this, ioEx.toString());
            }
            catch( StoreException ex)
            {
                WindowUtils.showErrorMessage( this, ex.toString());
            }  

            return;
        }
        
        WindowUtils.showErrorMessage( this, ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
    }
    
    /**
     * Deletes the entry selected in the tree.
     */
    private void deleteFile()
    {
        if( !this.dataSource.isLoaded())
        {
            WindowUtils.showErrorMessage( this, ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
            return;
        }
        
        TreeNodeLabel selectedLabel = this.selectedNode();
        int entryIndex = -1;
        
        if( selectedLabel != null)
        {
            entryIndex = selectedLabel.getIndex();
            
            if( entryIndex < 0)
            {
                // The current selection is not an entry.
                //
                WindowUtils.showErrorMessage( this, ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
                return;
            }
            
            // Make access to the original file to get the entry name.
            //
            try
            {
                String fileName = this.dataSource.getFile().getCanonicalPath();
                ArchiveReader reader = new ArchiveReader( fileName);
                String name = reader.createEntry().getEntries()[ entryIndex].getName();

                reader.close();

                // Remove the entry from the archive.
                //
                ArchiveWriter.getInstance().delete( fileName, name, true);
                this.dataSource.reload();
                this.tabs.setSelectedIndex( 0);
            }
            catch( IOException ioEx)
            {
                WindowUtils.showErrorMessage( this, ioEx.toString());
            }
            catch( StoreException ex)
            {
                WindowUtils.showErrorMessage( this, ex.toString());
            }
    
            return;
        }
        
        WindowUtils.showErrorMessage( this, ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
    }
    
    /**
     * Deletes the spec selected in the tree.
     */
    private void deleteDirectory()
    {
        if( !this.dataSource.isLoaded())
        {
            WindowUtils.showErrorMessage( this, ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
            return;
        }
        
        TreeNodeLabel selectedLabel = this.selectedNode();
        int entryIndex = -1;
        
        if( selectedLabel != null)
        {
            entryIndex = selectedLabel.getSubIndex();
            
            if( entryIndex < 0)
            {
                // The current selection is not a spec.
                //
                WindowUtils.showErrorMessage( this, ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
                return;
            }
            
            // Make access to the original file to get the spec name and start.
            //
            try
            {
                String fileName = this.dataSource.getFile().getCanonicalPath();
                ArchiveReader reader = new ArchiveReader( fileName);
                ParamSpec spec;
                try
                {
                    spec = reader.createEntry().getSpecs()[ entryIndex];
                }
                finally
                {
                    reader.close();
                }
                String name = spec.getName();
                int start = spec.getStart();

                // Remove the spec from the archive.
                //
                ArchiveWriter.getInstance().delete( fileName, name, start, true);
                this.dataSource.reload();
                this.tabs.setSelectedIndex( 0);
            }
            catch( IOException ioEx)
            {
                WindowUtils.showErrorMessage( this, ioEx.toString());
            }
            catch( StoreException ex)
            {
                WindowUtils.showErrorMessage( this, ex.toString());
            }
    
            return;
        }
        
        WindowUtils.showErrorMessage( this, ArchiveFrame.decrypt( ArchiveFrame.EMPTY));        
    }
    
    /**
     * Prints a message naming a class and terminates the application.
     */
    private static void exitWithError()
    {
        if( cachedClass == null)
        {
            cachedClass = loadClass( ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
        }
        
        System.err.println( ArchiveFrame.decrypt( ArchiveFrame.EMPTY) + cachedClass.getName() +
            ArchiveFrame.decrypt( ArchiveFrame.EMPTY));
      
        System.exit( 1);
    }
  
    
    /**
     * The application entry point.
     */
    public static void main( String[] args)
    {
        if( args.length > 1)
        {
            ArchiveFrame.exitWithError();
        }
        
        String fileName = ( args.length != 1)? null: args[ 0];
        
        new ArchiveFrame( fileName);
    }
    
    // Entry points used by the listeners of this window.
    //
    
    static void selectionChanged( ArchiveFrame frame)
    {
        frame.showTabForSelection();
    }
    
    static void openRequested( ArchiveFrame frame)
    {
        frame.chooseArchive();
    }
    
    static void addFileRequested( ArchiveFrame frame)
    {
        frame.addFile();
    }
    
    static void editFileRequested( ArchiveFrame frame)
    {
        frame.editFile();
    }
    
    static void deleteFileRequested( ArchiveFrame frame)
    {
        frame.deleteFile();
    }
    
    static void addDirectoryRequested( ArchiveFrame frame)
    {
        frame.addDirectory();
    }
    
    static void editDirectoryRequested( ArchiveFrame frame)
    {
        frame.editDirectory();
    }
    
    static void deleteDirectoryRequested( ArchiveFrame frame)
    {
        frame.deleteDirectory();
    }
    
    static Class cachedClass;
    
    static Class loadClass( String className)
    {
        try
        {
            return Class.forName( className);
        }
        catch( ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError( ex.getMessage());
        }
    }
    
    private static String decrypt( String s)
    {
        char ac[] = s.toCharArray();
        int i = ac.length;
        int i1 = 0;
        boolean flag = true;
        for( ;;)
        {
            if( flag)
            {
                if( i1 >= i)
                {
                    break;
                }
                flag = false;
            }
            char c = ac[ i1];
            
            char c1;
            switch( i1 % 5)
            {
            case 0: // '\0'
                c1 = '9';
                break;

            case 1: // '\001'
                c1 = '[';
                break;

            case 2: // '\002'
                c1 = '\b';
                break;

            case 3: // '\003'
                c1 = '2';
                break;

            default:
                c1 = 'o';
                break;
            }
            ac[ i1] = (char)(c ^ c1);
            i1++;
            
            if( i != 0)
            {
                flag = true;
            }
        }
        return new String(ac);
    }
}
